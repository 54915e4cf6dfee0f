/*
 * Builds server URLs from the QUALETO_SERVER_URL manifest meta-data. It fetches JSON from them
 * with a blocking GET and parses it with Gson into the requested type, so callers run it in
 * background tasks.
 */
package com.qualeto.android.model.helper;

import com.google.gson.Gson;
import com.google.inject.*;
import com.qualeto.android.model.service.ApplicationInfoService;

import java.io.*;
import java.net.URL;

@Singleton
public class NetworkHelper {
	@Inject
	private ApplicationInfoService applicationInfoService;
	private Gson gson = new Gson();

	public String url(String path) { return applicationInfoService.getMetaData().getString("QUALETO_SERVER_URL") + path; }

	public <T> T get(String path, Class<T> type) throws IOException {
		Reader reader = new InputStreamReader(new URL(url(path)).openStream(), "UTF-8");
		// The reader is closed whether parsing succeeds or throws.
		try { return gson.fromJson(reader, type); } finally {
			reader.close();
		}
	}
}
