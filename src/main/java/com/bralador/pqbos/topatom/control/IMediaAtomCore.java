package com.bralador.pqbos.topatom.control;

public interface IMediaAtomCore
{
    boolean getIsAutoDisabled();

    boolean getIsPlayed();

    void pause();

    void setMediaAutoDisable();

    void setPlayed();

    void setStop();

    void setFlagPause();

    void setRestart();
}
