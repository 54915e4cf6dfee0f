/*
 * Read-only reader item holding an id, a metadata string, a source site and a creation time;
 * nothing here parses the metadata.
 */
package com.qualeto.model.domain.mobile;

public class MobileReaderItem {
	private String id;
	private String metadata;
	private String sourceSite;
	private long creationTime;

	public String getId() { return id; }

	public String getMetadata() { return metadata; }

	public String getSourceSite() { return sourceSite; }

	public long getCreationTime() { return creationTime; }
}
