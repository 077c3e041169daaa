package com.bea.p13n.management.data.repository;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * This class will print a specific subset of Messages to an output Writer
 * which default to System.out.
 */
public class PrintingMessageExecutor implements MessageExecutor
{

  /**
   * Never replaced after construction; every println goes through it.
   */
  private Writer writer = null;

  /**
   * The current indentation level.
   */
  int indent = 0;

  /**
   * Create a PrintingMessageExecutor that writes the output to System.out.
   */
  public PrintingMessageExecutor()
  {
    // Wraps System.out; each println flushes, so output appears without closing the writer.
    this(new PrintWriter(System.out));
  }

  /**
   * Create a PrintingMessageExecutor and writes the output to the writer
   * passed in.
   */
  public PrintingMessageExecutor(Writer writer)
  {
    this.writer = writer;
  }

  private void println(String output)
          throws MessageException
  {
    try
    {
      // Each line is prefixed by one space per indent level and ends in "\n\r".
      writer.write(getIndent() + output + "\n\r");
      writer.flush();
    }
    catch (IOException e)
    {
      throw new MessageException("Caught exception writing to the output writer.", e);
    }
  }

  /**
   * Executes a Synchronization related Message on the Execution Machine and
   * prints its contents to the output Writer.  Non supported Messages will
   * be ignored.
   */
  public synchronized void executeMessage(Message message)
          throws MessageException
  {
    // Start messages print an opening brace and raise the indent; the matching End messages lower
    // it before printing the closing brace, so nested blocks line up.
    if (message instanceof StartDataSync)
    {
      StartDataSync startDataSync = (StartDataSync)message;

      println("Start Sync: " + startDataSync.getMessageMetadata().getRepository()
              + ": "
              + startDataSync.getDataSyncResultCount() + ":" + startDataSync.getDataItemOperationResultCount());
      println("{");
      indent++;
    }
    else if (message instanceof EndDataSync)
    {
      // An End without a Start drives indent below zero; getIndent then prints no indent rather
      // than failing.
      indent--;
      println("}");
      println("End Sync: " + message.getMessageMetadata().getRepository());
    }
    else if (message instanceof DataItemOperationResult)
    {
      DataItemOperationResult op = (DataItemOperationResult)message;
      println(op.getUri() + " " + op.getAction() + ": " + op.getOperationResult().getXmlName());
    }
    else if (message instanceof StartRefresh)
    {
      println("Start Refresh: " + message.getMessageMetadata().getRepository());
      println("{");
      indent++;
    }
    else if (message instanceof EndRefresh)
    {
      indent--;
      println("}");
      println("End Refresh: " + message.getMessageMetadata().getRepository());
    }
  }

  private String getIndent()
  {
    char chars[];
    // Guards against a negative array size, which would throw NegativeArraySizeException.
    if (indent >= 0)
    {
      chars = new char[indent];
    }
    else
    {
      chars = new char[0];
    }
    for (int n = 0; n < chars.length; n++)
    {
      chars[n] = ' ';
    }
    return new String(chars);
  }

}
