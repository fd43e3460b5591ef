package com.bralador.pqbos.topatom.dbmanager;

//SQLSelect형 SQL정의
public class SQLSelect extends SQLMaster
{
}
