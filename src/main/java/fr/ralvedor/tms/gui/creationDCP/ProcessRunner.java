/*
 * Runs one external program with a single argument and sends its output to the DCP log: first the
 * command line, then each line the program writes to its error stream. The calling thread blocks
 * until that stream ends, then closes the process streams. It does not wait for or read the exit
 * code.
 */
package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.util.LogManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

final class ProcessRunner implements Runnable
{
	private String program;
	private String argument;
	
	ProcessRunner(final DcpCreationPanel owner, final String program, final String argument)
	{
		this.program = program;
		this.argument = argument;
	}
	
	@Override
	@SuppressWarnings("resource")
	public final void run()
	{
		final ByteArrayOutputStream 	outputStream = new ByteArrayOutputStream();
		
		try
		{
			final String[]		commands = new String[] { this.program, this.argument };
			
			LogManager.logDcp(Arrays.toString(commands));
			
			// The standard output is discarded; the error output is read below.
			Process 					process = new ProcessBuilder(commands).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			// Reading the error stream to its end keeps the program from stalling on a full pipe;
			// the loop ends when the program closes the stream.
			final BufferedReader		reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			String 						line;
			
			try
			{
				while ((line = reader.readLine()) != null)
				{
					LogManager.logDcp(line);
				}
			}
			catch (final Exception error)
			{
				LogManager.logDcp(error.getMessage());
			}
			finally
			{
				reader.close();
			}
			
			// The process streams are closed once reading ends; a failure here is logged and then
			// ignored.
			try
			{
				process.getOutputStream().close();
				process.getInputStream().close();
				process.getErrorStream().close();
			}
			catch (final Exception error)
			{
				LogManager.logDcp(error.getMessage());
			}
		}
		catch (final Exception error)
		{
			// Failures to start the process, such as a missing program, end up here, and only
			// their message is logged.
			LogManager.logDcp(error.getMessage());
			LogManager.logDcp(outputStream.toString());
		}
	}
}
