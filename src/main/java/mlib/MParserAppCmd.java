/*
 * Describes a command's tokens, first value position and value-check flag for testArgs.
 */
package mlib;

public interface MParserAppCmd {
	public abstract String[] obtainTokens();
	public abstract int obtainFirstValueArg();
	public abstract boolean isVerifyValues();
}
