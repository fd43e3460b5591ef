package com.bralador.pqbos.toplight.QueryMgr.ToJsonObject;

public class FileInfo {
	public String[] FileKey;
	public String FileSaveType;
	public int ImgWidth;
	public int ImgHeight;
}
