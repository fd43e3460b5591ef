package com.bralador.pqbos.topatom.dbmanager;

//DeleteSQL형 SQL정의
public class DeleteSQL extends SQLMaster
{
}
