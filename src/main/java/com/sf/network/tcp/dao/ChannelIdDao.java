/*
 * Persists a single channel id as text in channel.cfg, inside config.sdkConfigDir when set and in
 * the working directory otherwise. The id is read once at construction and cached; saveChannelId
 * rewrites the file only when the value changes, and I/O errors are printed rather than thrown.
 */
package com.sf.network.tcp.dao;

import com.sf.network.SfInitConfig;
import com.sf.utils.StringUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class ChannelIdDao implements IChannelIdDao {
	
	private static final String FILE_NAME = "channel.cfg";
	private final SfInitConfig config;
	private String channelId;
	
	public ChannelIdDao(SfInitConfig config) {
		this.config = config;
		channelId = readChannelId();
	}
	
	@Override
	public String getChannelId() {
		return channelId;
	}

	@Override
	public void saveChannelId(String channelId) {
		// Null is stored as an empty string, but reading an empty file back yields null, so the
		// value differs after a restart.
		if (channelId == null) {
			channelId = "";
		}
		if (channelId.equals(this.channelId)) {
			return;
		}
		this.channelId = channelId;
		FileWriter fileWriter = null;
		try {
			fileWriter = new FileWriter(getCfgFile(FILE_NAME));
			fileWriter.write(channelId);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeSafely(fileWriter);
		}
	}
	
	private String readChannelId() {
		FileReader reader = null;
		BufferedReader br = null;
		try {
			reader = new FileReader(getCfgFile(FILE_NAME));
			br = new BufferedReader(reader);
			// Only the first line is returned, which holds the whole id since none is written with
			// a line break.
			return br.readLine();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeSafely(br);
			closeSafely(reader);
		}
		return null;
	}
	
	private File getCfgFile(String fileName) {
		File file = null;
		if (!StringUtils.isEmpty(config.sdkConfigDir)) {
			File dir = new File(config.sdkConfigDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			file = new File(dir, fileName);
		} else {
			file = new File(fileName);
		}
		
		// Creating an empty file up front means a first read gets null from readLine instead of a
		// missing-file exception.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return file;
	}
	
	private void closeSafely(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
