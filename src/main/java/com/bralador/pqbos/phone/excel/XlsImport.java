package com.bralador.pqbos.phone.excel;

import android.content.Context;
import android.util.Log;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.Data.DataTableNode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

// 목록(브라우즈, 스크롤)의 데이터를 엑셀 파일로 쓴다: 경로가 .xlsx 로 끝나면 통합 문서(Office Open XML, 시트 하나),
// 아니면 엑셀에서 여는 CSV(UTF-8, BOM).
public class XlsImport
{
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n";
	private static final String RELATIONSHIPS = "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
			+ "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	// 통합 문서의 부분(이름, 내용); 마지막 시트는 행들이 이어 쓰인다.
	private static final String[][] XLSX_PARTS = {
		{ "[Content_Types].xml", XML + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
				+ "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
				+ "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
				+ "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
				+ "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/></Types>" },
		{ "_rels/.rels", XML + RELATIONSHIPS + "officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>" },
		{ "xl/workbook.xml", XML + "<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">"
				+ "<sheets><sheet name=\"Sheet1\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>" },
		{ "xl/_rels/workbook.xml.rels", XML + RELATIONSHIPS + "worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>" },
		{ "xl/worksheets/sheet1.xml", XML + "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>" }
	};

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
		boolean bXlsx = strPath.toLowerCase().endsWith(".xlsx");

		try (OutputStream objStream = bXlsx ? new ZipOutputStream(new FileOutputStream(strPath)) : new FileOutputStream(strPath);
				Writer objWriter = new OutputStreamWriter(objStream, StandardCharsets.UTF_8))
		{
			if (bXlsx)
			{
				for (String[] arPart : XLSX_PARTS)
				{
					objWriter.flush();
					((ZipOutputStream) objStream).putNextEntry(new ZipEntry(arPart[0]));
					objWriter.write(arPart[1]);
				}
			}
			else
			{
				objWriter.write('\uFEFF');
			}
			writeLine(objWriter, alColumns, bXlsx);

			for (int nRow = 0; nRow < objTable.getSize(); nRow++)
			{
				ArrayList<String> alValues = new ArrayList<String>();

				for (String strColumn : alColumns)
				{
					alValues.add(StringLib.toString(objTable.getValue(strColumn, nRow)));
				}

				writeLine(objWriter, alValues, bXlsx);
			}

			if (bXlsx)
			{
				objWriter.write("</sheetData></worksheet>");
			}
		}
		catch (IOException e)
		{
			Log.e("XlsImport", "can't write " + strPath);
		}
	}

	private void writeLine(Writer objWriter, ArrayList<String> alValues, boolean bXlsx) throws IOException
	{
		objWriter.write(bXlsx ? "<row>" : "");

		for (int i = 0; i < alValues.size(); i++)
		{
			String strValue = (alValues.get(i) == null) ? "" : alValues.get(i);

			if (bXlsx)
			{
				objWriter.write("<c t=\"inlineStr\"><is><t xml:space=\"preserve\">"
						+ strValue.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</t></is></c>");
			}
			else
			{
				objWriter.write((i > 0 ? "," : "") + "\"" + strValue.replace("\"", "\"\"") + "\"");
			}
		}

		objWriter.write(bXlsx ? "</row>" : "\r\n");
	}
}
