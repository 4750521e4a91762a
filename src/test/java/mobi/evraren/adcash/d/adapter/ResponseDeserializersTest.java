/*
 * Parses JSON bodies with the Gson built by AdcashApi.createGson and checks the rules of the
 * response models. These are maps keyed by id, an empty array read as an empty map, error bodies
 * in a flat and a nested form, a bare boolean result, a payment hash taken as the token, and daily
 * report rows with optional totals. Most inputs are written with single quotes that read turns
 * into JSON. The two that hold the expired-session text build their JSON with escaped double
 * quotes, because that text contains an apostrophe.
 */
package mobi.evraren.adcash.d.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.evraren.adcash.api.AdcashApi;
import mobi.evraren.adcash.api.model.AdUnitsResponse;
import mobi.evraren.adcash.api.model.AuthResponse;
import mobi.evraren.adcash.api.model.CampaignsResponse;
import mobi.evraren.adcash.api.model.CollectionMapResponse;
import mobi.evraren.adcash.api.model.DailyReportResponse;
import mobi.evraren.adcash.api.model.ErrorResponse;
import mobi.evraren.adcash.api.model.ItemMapResponse;
import mobi.evraren.adcash.api.model.PaymentMethodsResponse;
import mobi.evraren.adcash.api.model.StatusResponse;
import mobi.evraren.adcash.api.model.TotalsResponse;

/**
 * The response rules every screen's data rests on, read through Gson registered as AdcashApi
 * registers it.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseDeserializersTest {

    private static final Gson GSON = AdcashApi.createGson();

    /**
     * Always paired with the session_expired code, which is the case the tests expect
     * isUnauthorized to report.
     */
    private static final String EXPIRED = "You don't have user permission to access this resource, your session has either expired or is invalid.";

    private static <T> T read(String json, Class<T> type) {
        // Replaces every single quote with a double quote, so an input passed through here cannot
        // carry an apostrophe of its own.
        return GSON.fromJson(json.replace('\'', '"'), type);
    }

    @Test
    public void mapResponsesAreKeyedByIdAndAnEmptyArrayIsAnEmptyMap() {
        // The object keys are the ids, and the map is looked up by Long, so the keys are read as
        // numbers. A field missing from an entry, such as is_app on the second site, does not stop
        // the parse.
        CollectionMapResponse sites = read("{'11':{'id':11,'name':'News','is_app':0},'12':{'id':12,'name':'Food'}}", CollectionMapResponse.class);
        assertTrue(sites.isSuccessful());
        assertEquals("News", sites.getSites().get(11L).getName());
        assertEquals(2, sites.getSites().size());
        ItemMapResponse apps = read("{'21':{'id':21,'platform':'android'}}", ItemMapResponse.class);
        assertEquals("android", apps.getApps().get(21L).getPlatform());
        CampaignsResponse campaigns = read("{'77':{'id':77,'status':'active','type':['banner']}}", CampaignsResponse.class);
        assertEquals("active", campaigns.getCampaigns().get(77L).getStatus());
        AdUnitsResponse zones = read("{'301':{'id':301,'idsite':11,'size':'300x250'}}", AdUnitsResponse.class);
        assertEquals(11L, zones.getZones().get(301L).getOwnerId());
        PaymentMethodsResponse gateways = read("{'2':{'title':'PayPal','min':'50'}}", PaymentMethodsResponse.class);
        assertEquals("50", gateways.getPaymentMethods().get(2L).getMin());

        // An empty JSON array in place of the keyed object must read as an empty map and not
        // throw.
        assertTrue(read("[]", CollectionMapResponse.class).getSites().isEmpty());
        assertTrue(read("[]", ItemMapResponse.class).getApps().isEmpty());
        assertTrue(read("[]", CampaignsResponse.class).getCampaigns().isEmpty());
        assertTrue(read("[]", AdUnitsResponse.class).getZones().isEmpty());
        assertTrue(read("[]", PaymentMethodsResponse.class).getPaymentMethods().isEmpty());
    }

    @Test
    public void flatErrorsAreReadByMapsAndPlainModelsAndNestedOnesByPaymentAndResult() {
        // Flat form: error and errorcode sit at the top level, where the keyed entries would
        // otherwise be.
        CampaignsResponse campaigns = GSON.fromJson("{\"error\":\"" + EXPIRED + "\",\"errorcode\":\"session_expired\"}", CampaignsResponse.class);
        assertFalse(campaigns.isSuccessful());
        assertTrue(campaigns.isUnauthorized());
        assertEquals("session_expired", campaigns.getErrorCode());
        TotalsResponse totals = read("{'error':'Unknown site','errorcode':'not_found'}", TotalsResponse.class);
        assertFalse(totals.isSuccessful());
        // The not_found code fails without being unauthorized.
        assertFalse(totals.isUnauthorized());
        ErrorResponse device = read("{'error':'Bad token','errorcode':'invalid_device'}", ErrorResponse.class);
        assertFalse(device.isSuccessful());

        // Nested form: error is an object that holds errorcode and error, and both AuthResponse
        // and StatusResponse read it.
        AuthResponse payment = read("{'error':{'errorcode':'invalid_amount','error':'Too little'}}", AuthResponse.class);
        assertFalse(payment.isSuccessful());
        assertEquals("invalid_amount", payment.getErrorCode());
        assertEquals("Too little", payment.getError());
        StatusResponse limit = GSON.fromJson("{\"error\":{\"errorcode\":\"session_expired\",\"error\":\"" + EXPIRED + "\"}}", StatusResponse.class);
        assertFalse(limit.isSuccessful());
        assertTrue(limit.isUnauthorized());
    }

    @Test
    public void resultIsABareBooleanAndAnyOtherObjectIsAServerError() {
        // A bare true or false is the whole result, and false is a refusal with no error text. An
        // object in its place is read as server_error, even when it holds success true.
        assertTrue(read("true", StatusResponse.class).isSuccessful());
        StatusResponse refused = read("false", StatusResponse.class);
        assertFalse(refused.isSuccessful());
        assertNull(refused.getError());
        StatusResponse object = read("{'success':true}", StatusResponse.class);
        assertFalse(object.isSuccessful());
        assertEquals("server_error", object.getErrorCode());
        assertEquals("server_error", read("{'errors':{'limit':'bad'}}", StatusResponse.class).getErrorCode());
    }

    @Test
    public void paymentHashBecomesTheTokenAndAnythingElseAServerError() {
        AuthResponse payment = read("{'payment_hash':'ph-123'}", AuthResponse.class);
        assertTrue(payment.isSuccessful());
        assertEquals("ph-123", payment.getToken());
        // An errors array fails with server_error. An object with neither payment_hash nor errors
        // fails and has no token.
        assertEquals("server_error", read("{'errors':['amount']}", AuthResponse.class).getErrorCode());
        AuthResponse unknown = read("{'status':'ok'}", AuthResponse.class);
        assertFalse(unknown.isSuccessful());
        assertNull(unknown.getToken());
        // the device registration takes {} as success and an "errors" object as failure
        assertTrue(read("{}", ErrorResponse.class).isSuccessful());
        assertFalse(read("{'errors':{}}", ErrorResponse.class).isSuccessful());
    }

    @Test
    public void dailyReportKeepsRowOrderAndReadsTotalsOrNone() {
        // The rows keep the order of the data array, and the totals are read from their own
        // object.
        DailyReportResponse report = read("{'data':[{'date':'2024-05-01','impressions':10,'clicks':1,'earnings':'0.10'},"
                + "{'date':'2024-05-02','impressions':20,'clicks':3,'earnings':'0.25'}],"
                + "'totals':{'impressions':30,'clicks':4,'earnings':'0.35'}}", DailyReportResponse.class);
        assertEquals(2, report.getEntries().length);
        assertEquals("2024-05-01", report.getEntries()[0].getDate());
        assertEquals("0.25", report.getEntries()[1].getEarnings());
        assertEquals(30L, report.getTotals().getImpressions());
        assertEquals(4L, report.getTotals().getClicks());
        assertEquals("0.35", report.getTotals().getEarnings());

        // An empty totals array counts as no totals, so getTotals returns null and not an empty
        // object.
        DailyReportResponse none = read("{'data':[],'totals':[]}", DailyReportResponse.class);
        assertEquals(0, none.getEntries().length);
        assertNull(none.getTotals());
    }
}
