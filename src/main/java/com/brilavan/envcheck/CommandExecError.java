package com.brilavan.envcheck;

/** A shell command that wrote to its error stream; the message is that output. */
public class CommandExecError extends Exception {

    public CommandExecError(String message) {
        super(message);
    }
}
