/*
 * REFRESH reloads from offset 0; LOADMORE appends the next page.
 */
package com.qualeto.android.model.domain;

public enum LoadMode {
	REFRESH, LOADMORE
}
