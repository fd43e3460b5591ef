package com.CaldeDex.Script;

public class ServerUseDataContainer {
}
