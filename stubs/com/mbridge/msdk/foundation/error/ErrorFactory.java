package com.mbridge.msdk.foundation.error;

// Stand-in for the bundled ad SDK's ErrorFactory (missing from the first commit): the name under
// which some callers reach ErrorMessages.createError(code, description).
public class ErrorFactory extends ErrorMessages {
}
