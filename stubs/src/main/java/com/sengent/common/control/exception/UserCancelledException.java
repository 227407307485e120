// Stand-in for the host program's library: thrown when the user cancels a dialog.
package com.sengent.common.control.exception;

public class UserCancelledException extends Exception {
}
