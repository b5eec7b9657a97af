/*
 * Runs an external command and returns its standard output, or raises CommandExecError carrying
 * its standard error text.
 */
package com.brilavan.envcheck;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import strings.StringDecoder;
import text.TextDecoder;

public class CommandUtil
{
    public static String execWhich(final String s) throws CommandExecError, IOException {
        return run(new String[] {});
    }
    
    /**
     * Standard error is read to its end first, with a separator added after every line. Standard
     * output is read only when standard error turned out empty.
     */
    public static String run(final String[] array) throws CommandExecError, IOException {
        final Process process = Runtime.getRuntime().exec(array);
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream(), Charset.forName(StringDecoder.decode(249, new byte[0]))));
        final StringBuilder sb = new StringBuilder();
        while (true) {
            final String line = bufferedReader.readLine();
            if (line == null) {
                break;
            }
            sb.append(line);
            sb.append(StringDecoder.decode(99, new byte[0]));
        }
        // Any output on stderr is treated as a failed command
        if (sb.length() <= 0) {
            final BufferedReader bufferedReader2 = new BufferedReader(new InputStreamReader(process.getInputStream(), Charset.forName(TextDecoder.decode(251, new byte[0]))));
            final StringBuilder sb2 = new StringBuilder();
            while (true) {
                final String line2 = bufferedReader2.readLine();
                String string;
                if ((string = line2) == null) {
                    break;
                }
                // Blank output lines are dropped: for an empty line, string stays "" and nothing
                // is appended, while each non-empty line is followed by the separator. So the
                // output "a", "", "b" becomes a, separator, b, separator.
                if (!line2.isEmpty()) {
                    sb2.append(line2);
                    string = StringDecoder.decode(238, new byte[0]);
                }
                sb2.append(string);
            }
            return sb2.toString();
        }
        throw new CommandExecError(sb.toString());
    }
}
