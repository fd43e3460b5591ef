package com.CaldeDex.ModelDoc.DocQueryManager;

public class DocQueryManager {
}
