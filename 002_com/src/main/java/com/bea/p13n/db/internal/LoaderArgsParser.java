/*
 * Turns a two-element command line such as "-delete test.dat" into an Action and a file name. The
 * constructor builds the shared list of insert, update and delete flags, and parseArgs matches the
 * arguments against that list, so the constructor has to run first. All state is static, so
 * getFilename returns the file name found by the latest parseArgs call.
 */
package com.bea.p13n.db.internal;

import com.bea.p13n.i18n.DbLoaderExceptionTextFormatter;
import com.bea.p13n.util.commandline.CommandLineArgument;
import com.bea.p13n.util.commandline.CommandLineArgumentHelper;
import com.bea.p13n.util.debug.Debug;

import java.util.LinkedList;
import java.util.Map;

/**
 * Obtains values from command line arguments and uses these values to
 * create an Action object and a filename string.
 * 
 * @exclude
 */
class LoaderArgsParser {
	
	private static CommandLineArgument insertArg;
	private static CommandLineArgument updateArg;
	private static CommandLineArgument deleteArg;
	
 	private static String filename;
	private static LinkedList argsList;	
	
	private final static Debug debug = Debug.getInstance(LoaderArgsParser.class);
	private static final DbLoaderExceptionTextFormatter
		formatter = new DbLoaderExceptionTextFormatter();
		
	public LoaderArgsParser(String[] args) {
		
		argsList = new LinkedList();
		insertArg = new CommandLineArgument("insert", true, false);
		insertArg.setDescription("insert entries into database table");
		argsList.add(insertArg);
		updateArg = new CommandLineArgument("update", true, false);
		updateArg.setDescription("update entries in database table");
		argsList.add(updateArg);
		deleteArg = new CommandLineArgument("delete", true, false);
		deleteArg.setDescription("delete entries from database table");
		argsList.add(deleteArg);
		
	}
	
	/**
	 * Any failure, including a wrong argument count or an unrecognized flag, ends in the catch
	 * block, which prints the usage text to standard error and throws a DbLoaderException.
	 */
	Action parseArgs(String[] args) throws DbLoaderException {
		
		Action action = null;
		
		try {
			Map argsMap = null;
			
			if (args.length != 2) {
			    throw new Exception(); //handled below by printing the usage
			}
			
			argsMap =
			CommandLineArgumentHelper.mapArguments(args, argsList);
			String actionFlag = null;
			// Flags are checked in list order, and the first one that carries a value wins; that
			// value becomes the file name.
			for (int i=0; i<argsList.size(); i++) {
				CommandLineArgument clArg = (CommandLineArgument) argsList.get(i);
				filename = (String)argsMap.get(clArg);
				if (filename != null) {
					actionFlag = clArg.getFlag();
					break;
				}
			}
			debug.out("Action flag is " + actionFlag);
	
			// If no flag matched, actionFlag is still null here and this call throws, which the
			// catch below turns into the usage message.
			if (actionFlag.equals("insert")) {
				action = Action.INSERT;
			}
			else if (actionFlag.equals("update")) {
				action = Action.UPDATE;
			}
			else if (actionFlag.equals("delete")) {
				action = Action.DELETE;
			}

			if (debug.ON) {
				debug.out("Action is " + 
				(  action == Action.INSERT ? "INSERT" : 
				  (action == Action.UPDATE ? "UPDATE" : "DELETE")) +
				   "\t filename: " + filename);
			}
			return action;
		} 
		catch (Exception e) { 
			System.err.println(
				CommandLineArgumentHelper.usage(DbLoader.class, argsList));
			System.err.println("Example: DBLoader -delete test.dat");
			throw new DbLoaderException(formatter.wrongUsageSpecified());
		}
	}
	
	public String getFilename() {
		return filename;
	}
}
