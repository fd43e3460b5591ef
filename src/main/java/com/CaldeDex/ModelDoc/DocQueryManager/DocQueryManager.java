package com.CaldeDex.ModelDoc.DocQueryManager;

import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;

/** The form query manager as stored under its own class id (264); it reads as DocQueryMgr. */
public class DocQueryManager extends DocQueryMgr {
}
