package com.bralador.pqbos.topatom.dbmanager;

//InsertSQL형 SQL정의
public class InsertSQL extends SQLMaster
{
}
