package fr.ralvedor.tms.gui.creationDCP;

import fr.ralvedor.tms.util.LogManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

/**
 * Runs the program with a single argument and copies its error stream, line by line, into the DCP
 * log.
 */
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
			
			Process 					process = Runtime.getRuntime().exec(commands);
			final InputStream			standardOutput = process.getInputStream();
			final Thread				drainer = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					final byte[]	buffer = new byte[8192];
					
					try
					{
						while (standardOutput.read(buffer) != -1)
						{
							// The standard output is consumed and discarded.
						}
					}
					catch (final IOException error)
					{
						// The stream is closed once the process ends.
					}
				}
			});
			
			drainer.setDaemon(true);
			drainer.start();
			final BufferedReader		reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
			String 						line;
			
			// A read failure is logged, and the reader is still closed in finally.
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
			
			try
			{
				// All three process streams are closed once the error stream ends. Close failures
				// are only logged.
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
			LogManager.logDcp(error.getMessage());
			LogManager.logDcp(outputStream.toString());
		}
	}
}
