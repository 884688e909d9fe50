package com.calvitia.magicbrush.chat;

/**
 * Who is told about a chat window's connection; ChatDialog only hands it on to its
 * ConnectionController.
 */
public interface ConnectionListener {
}
