package com.dalvilia.common.shell;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs shell commands.
 */
public class Shell
{
    /**
     * Commands run by the plain shell, without root.
     */
    public static class SH
    {
        /**
         * Runs the command with "sh -c" and returns the lines it writes to standard output, or
         * null if the shell could not be run or was interrupted.
         */
        public static List<String> run(String command)
        {
            try
            {
                ProcessBuilder builder = new ProcessBuilder("sh", "-c", command);
                builder.redirectErrorStream(false);
                Process process = builder.start();
                process.getOutputStream().close();
                List<String> lines = new ArrayList<String>();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                try
                {
                    String line;
                    while ((line = reader.readLine()) != null)
                    {
                        lines.add(line);
                    }
                }
                finally
                {
                    reader.close();
                }
                process.waitFor();
                return lines;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return null;
            }
        }
    }
}
