package com.bralador.pqbos.topatom.control;

public interface TouchControl
{
    String getValue();

    void setValue(String sValue);

    void hideSoftInputWindow();
}
