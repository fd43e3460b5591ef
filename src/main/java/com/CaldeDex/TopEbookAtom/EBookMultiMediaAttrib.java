package com.CaldeDex.TopEbookAtom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * Image type 1 and 2 keep their own images; other types show the image of the single-image part.
 */
public class EBookMultiMediaAttrib extends InputScndAttrib
{
	private int						m_nImageType = 0;
	private EBookSingleImageAttrib	m_pEbookImageAttrib = new EBookSingleImageAttrib();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nImageType = ar.toInt();
			Object obj = ar.readObject();
			if(obj instanceof EBookSingleImageAttrib)
				m_pEbookImageAttrib = (EBookSingleImageAttrib)obj;
		}
	}

	public int getImageType()							{ return m_nImageType; }
	public EBookSingleImageAttrib getEbookImageAttrib()	{ return m_pEbookImageAttrib; }
}
