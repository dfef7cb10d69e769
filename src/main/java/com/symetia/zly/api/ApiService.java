/*
 * Builds work-order requests and sends them through one shared async HTTP client, passing each
 * reply to the caller's ApiResponHandler. The list call is a GET with paging, status and
 * time-range parameters, while the five per-order calls share order(), which POSTs only the order
 * id to the base address plus the call name. Callers supply the headers for each request.
 */
package com.symetia.zly.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.symetia.zly.App;
import com.symetia.zly.R;

import org.apache.http.Header;

/**
 * The work-order API. Requests go to the base address of the api_base_url setting.
 */
public class ApiService {
    /**
     * Filled on the first getInstance call, which needs App.getInstance to be set already by the
     * application's onCreate.
     */
    public static ApiService service;
    private final AsyncHttpClient client = new AsyncHttpClient();
    private final String baseUrl;

    private ApiService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static ApiService getInstance() {
        if (service == null) {
            service = new ApiService(App.getInstance().getString(R.string.api_base_url));
        }
        return service;
    }

    /** Times are epoch milliseconds, 0 meaning unbounded; status "0" means every status. */
    public void GetWorkOrderList(Header[] header, int pageIndex, int pageSize, String status, long btimeo,
                                 long etimeo, long btimes, long etimes, ApiResponHandler handler) {
        RequestParams params = new RequestParams();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("status", status);
        params.put("btimeo", btimeo);
        params.put("etimeo", etimeo);
        params.put("btimes", btimes);
        params.put("etimes", etimes);
        // The call name is appended directly to the base address, so api_base_url must end with
        // the path separator.
        client.get(App.getInstance(), baseUrl + "GetWorkOrderList", header, params, handler);
    }

    public void GetWorkOrderDet(Header[] header, int orderId, ApiResponHandler handler) {
        order("GetWorkOrderDet", header, orderId, handler);
    }

    public void ConfirmOrder(Header[] header, int orderId, ApiResponHandler handler) {
        order("ConfirmOrder", header, orderId, handler);
    }

    public void RejectOrder(Header[] header, int orderId, ApiResponHandler handler) {
        order("RejectOrder", header, orderId, handler);
    }

    public void StartService(Header[] header, int orderId, ApiResponHandler handler) {
        order("StartService", header, orderId, handler);
    }

    public void EndService(Header[] header, int orderId, ApiResponHandler handler) {
        order("EndService", header, orderId, handler);
    }

    /**
     * Every per-order call goes through here; only the call name differs.
     */
    private void order(String call, Header[] header, int orderId, ApiResponHandler handler) {
        RequestParams params = new RequestParams();
        params.put("orderId", orderId);
        // The null content type leaves the body's type to RequestParams.
        client.post(App.getInstance(), baseUrl + call, header, params, null, handler);
    }
}
