package com.bralador.pqbos.phone.excel;

import android.content.Context;
import android.util.Log;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.Data.DataTableNode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

// 목록(브라우즈, 스크롤)의 데이터를 엑셀에서 여는 CSV(UTF-8, BOM) 파일로 쓴다.
public class XlsImport
{
	public XlsImport(Context objContext)
	{
	}

	public void writeCSV(IBrowse objBrowse, String strPath)
	{
		write(objBrowse.getDataTableNode(), strPath);
	}

	public void writeScrollDataCSV(ExtensionScrollAtom objScroll, String strPath)
	{
		write(objScroll.getDataTableNode(), strPath);
	}

	private void write(DataTableNode objTable, String strPath)
	{
		ArrayList<String> alColumns = objTable.getColumnNames();

		try (Writer objWriter = new OutputStreamWriter(new FileOutputStream(strPath), StandardCharsets.UTF_8))
		{
			objWriter.write('\uFEFF');
			writeLine(objWriter, alColumns);

			for (int nRow = 0; nRow < objTable.getSize(); nRow++)
			{
				ArrayList<String> alValues = new ArrayList<String>();

				for (String strColumn : alColumns)
				{
					alValues.add(StringLib.toString(objTable.getValue(strColumn, nRow)));
				}

				writeLine(objWriter, alValues);
			}
		}
		catch (IOException e)
		{
			Log.e("XlsImport", "can't write " + strPath);
		}
	}

	private void writeLine(Writer objWriter, ArrayList<String> alValues) throws IOException
	{
		for (int i = 0; i < alValues.size(); i++)
		{
			String strValue = (alValues.get(i) == null) ? "" : alValues.get(i);

			objWriter.write((i > 0 ? "," : "") + "\"" + strValue.replace("\"", "\"\"") + "\"");
		}

		objWriter.write("\r\n");
	}
}
