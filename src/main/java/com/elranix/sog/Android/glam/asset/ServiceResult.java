package com.elranix.sog.Android.glam.asset;

/**
 * This is the default result due to an erroneous result, returned by the web service response.
 *
 *
 * @param <T> This is the wrapper
 * @param <S> This is the actual web service returned by that service
 */
@SuppressWarnings("unused")
public class ServiceResult<T, S> extends Result<T>
{
    /**
     * Holds the raw service response separately from the wrapped result in Result; it is null
     * until setServiceResult is called.
     */
    protected S serviceResult;

    /**
     * This is the web service response
     *
     * @return
     */
    public S getServiceResult()
    {
        return (serviceResult);
    }

    /**
     * This is the web service response
     *
     * @param serviceResult
     */
    public void setServiceResult(S serviceResult)
    {
        this.serviceResult = serviceResult;
    }
}
