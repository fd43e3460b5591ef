package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class MapViewAttrib extends LabelAttrib
{
	protected double	m_dLatitude;
	protected double	m_dLongitude;
	protected String	m_strMapAppKey = "";
	protected int	m_nMapType;
	protected int	m_nMarkerType;
	protected int	m_nZoomLevel;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_dLatitude = Double.longBitsToDouble(ar.toInt64());
			m_dLongitude = Double.longBitsToDouble(ar.toInt64());
			m_strMapAppKey = ar.toStringX();
			m_nMapType = ar.toInt();
			m_nMarkerType = ar.toInt();
			m_nZoomLevel = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof MapViewAttrib)
		{
			MapViewAttrib p = (MapViewAttrib)src;
			m_dLatitude = p.m_dLatitude;
			m_dLongitude = p.m_dLongitude;
			m_strMapAppKey = p.m_strMapAppKey;
			m_nMapType = p.m_nMapType;
			m_nMarkerType = p.m_nMarkerType;
			m_nZoomLevel = p.m_nZoomLevel;
		}
	}

	public double getLatitude() { return m_dLatitude; }
	public void setLatitude(double value) { m_dLatitude = value; }
	public double getLongitude() { return m_dLongitude; }
	public void setLongitude(double value) { m_dLongitude = value; }
	public String getMapAppKey() { return m_strMapAppKey; }
	public int getMapType() { return m_nMapType; }
	public int getMarkerType() { return m_nMarkerType; }
	public int getZoomLevel() { return m_nZoomLevel; }
}
