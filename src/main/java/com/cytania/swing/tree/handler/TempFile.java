/*
 * A File at the same absolute path that also carries realName, which FileZipHandler shows as the
 * node's label.
 */
package com.cytania.swing.tree.handler;

import java.io.File;

class TempFile extends File {
	public TempFile(File file, String realName) {
		super(file.getAbsolutePath());
		this.realName = realName;
	}

	String realName;
}
