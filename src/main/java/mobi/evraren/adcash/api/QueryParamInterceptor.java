/*
 * Adds the query parameter output=3 to every request sent through the RestAdapter that AdcashApi
 * builds with this interceptor.
 */
package mobi.evraren.adcash.api;

import retrofit.RequestInterceptor;

class QueryParamInterceptor implements RequestInterceptor {

    final AdcashApi api;

    QueryParamInterceptor(AdcashApi api) {
        this.api = api;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addQueryParam("output", "3");
    }

}
