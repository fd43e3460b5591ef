package com.CaldeDex.Atom.AtomAttrib;

import android.graphics.Bitmap;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class ScanAttrib extends InputScndAttrib
{
	protected int	m_nLabelDisplayType;
	protected int	m_nDefaultInputType;
	protected String	m_strImageName = "";
	protected String	m_strImagePath = "";
	protected boolean	m_bReadOnly;
	protected int	m_nRotateType;
	protected int	m_nFlipType;
	protected int	m_nimageAlign;
	protected boolean	m_bPreview;
	protected int	m_nImageCompress = 3;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nLabelDisplayType = ar.toInt();
			m_nDefaultInputType = ar.toInt();
			m_strImageName = ar.toStringX();
			m_strImagePath = ar.toStringX();
			m_bReadOnly = ar.toBoolean();
			m_nRotateType = ar.toInt();
			m_nFlipType = ar.toInt();
			m_nimageAlign = ar.toInt();
			m_bPreview = ar.toBoolean();
			m_nImageCompress = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof ScanAttrib)
		{
			ScanAttrib p = (ScanAttrib)src;
			m_nLabelDisplayType = p.m_nLabelDisplayType;
			m_nDefaultInputType = p.m_nDefaultInputType;
			m_strImageName = p.m_strImageName;
			m_strImagePath = p.m_strImagePath;
			m_bReadOnly = p.m_bReadOnly;
			m_nRotateType = p.m_nRotateType;
			m_nFlipType = p.m_nFlipType;
			m_nimageAlign = p.m_nimageAlign;
			m_bPreview = p.m_bPreview;
			m_nImageCompress = p.m_nImageCompress;
		}
	}

	public int getLabelDisplayType() { return m_nLabelDisplayType; }
	public void setLabelDisplayType(int value) { m_nLabelDisplayType = value; }
	public int getDefaultInputType() { return m_nDefaultInputType; }
	public void setDefaultInputType(int value) { m_nDefaultInputType = value; }
	public void setIamgeName(String value) { m_strImageName = value; }
	public String getImagePath() { return m_strImagePath; }
	public boolean getReadOnly() { return m_bReadOnly; }
	public void setReadOnly(boolean value) { m_bReadOnly = value; }
	public int getRotateType() { return m_nRotateType; }
	public void setRotateType(int value) { m_nRotateType = value; }
	public int getFlipType() { return m_nFlipType; }
	public void setFlipType(int value) { m_nFlipType = value; }
	public int getimageAlign() { return m_nimageAlign; }
	public void setimageAlign(int value) { m_nimageAlign = value; }
	public boolean isPreview() { return m_bPreview; }
	public int getImageCompress() { return m_nImageCompress; }

	public Bitmap imageData = null;
}
