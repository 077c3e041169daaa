package com.bea.p13n.management.quiescence;

/**
 * If a new State cannot be persisted, or is otherwise invalid for the computation engine,
 * a QuiescenceException is raised.
 */
public class QuiescenceException extends Exception {

  public QuiescenceException(String message)
  {
		super(message);
	}

	public QuiescenceException(String message, Throwable cause)
  {
		super(message, cause);
	}

	public QuiescenceException(Throwable cause)
  {
		super(cause);
	}
}
