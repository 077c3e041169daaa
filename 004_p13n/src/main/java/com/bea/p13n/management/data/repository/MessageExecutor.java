/*
 * Implemented by anything that acts on an incoming repository Message.
 */
package com.bea.p13n.management.data.repository;

public interface MessageExecutor {
  void executeMessage(Message msg) throws MessageException;
}
