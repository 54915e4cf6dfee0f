/*
 * A channel has an id used in request paths and a name shown in lists. MAIN and NOTIFICATION are
 * built in.
 */
package com.qualeto.android.model.domain;

public class ChannelItem {
	public static final ChannelItem MAIN = new ChannelItem("main", "Headlines");
	public static final ChannelItem NOTIFICATION = new ChannelItem("notification", "Notifications");

	private String id;
	private String name;

	public ChannelItem(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() { return id; }

	public String getName() { return name; }

	@Override
	public boolean equals(Object o) { return o instanceof ChannelItem && id.equals(((ChannelItem) o).id); }

	@Override
	public String toString() { return name; }
}
