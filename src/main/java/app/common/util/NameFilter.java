/*
 * File filter that accepts only entries whose own name exactly equals the given string.
 */
package app.common.util;

import java.io.File;
import java.io.FileFilter;

public final class NameFilter implements FileFilter {
	public final String name;

	public NameFilter(String str) {
	name = str;
	}

	@Override
	public boolean accept(File pathname) { // 是文件的名称相等？
	return pathname.getName().equals(name);
	}
}
