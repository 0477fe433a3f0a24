package com.elranix.sog.Android.glam.asset;

/**
 * This is the default result, serves as a basis for all other derived results
 *
 *
 * @param <T>
 */
@SuppressWarnings ("unused")
public class Result<T>
{
    // rc, rm and src are protected so derived results can set them directly. result is private and
    // reachable only through its accessors.
    protected int rc;
    protected String rm;
    private T result;
    protected String src;

    // The default state has rc 0 and every other field null.
    public Result()
    {
        rc = 0;
        rm = null;
        src = null;
        result = null;
    }

    /**
     * This constructor wraps the response code, message and result; the exception is not kept
     *
     * @param responseCode
     * @param responseMessage
     * @param result
     * @param e
     */
    public Result(int responseCode, String responseMessage, T result, Throwable e)
    {
        rc = responseCode;
        rm = responseMessage;
        this.result = result;
        // src is not taken from the arguments and stays null until setSrc is called.
        this.src = null;
    }

    /**
     * This is the successful result response code
     *
     * @return
     */
    public int getRc()
    {
        return (rc);
    }

    /**
     * This set the success response code
     *
     * @param responseCode
     */
    public void setRc(int responseCode)
    {
        this.rc = responseCode;
    }

    /**
     * This is the successful result
     *
     * @return
     */
    public T getResult()
    {
        return (result);
    }

    /**
     * This sets the successful result
     *
     * @param result
     */
    public void setResult(T result)
    {
        this.result = result;
    }

    /**
     * This is an error message if the result is a error
     *
     * @return
     */
    public String getRm()
    {
        return (rm);
    }

    /**
     * This is an error message if the result is a error
     *
     * @param rm
     */
    public void setRm(String rm)
    {
        this.rm = rm;
    }

    /**
     * This is the source of the response
     *
     * @return
     */
    public String getSrc()
    {
        return (src);
    }

    /**
     * This is the source of the response
     *
     * @param src
     */
    public void setSrc(String src)
    {
        this.src = src;
    }
}
