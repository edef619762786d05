package com.rm.base.network;

import fb.a_2;
import fb.e_2;
import fb.f_2;
import fb.g_2;
import fb.h_2;
import fb.j_2;
import fb.l_2;
import fb.n_2;
import fb.o_2;
import fb.p_2;
import fb.q_2;
import fb.r_2;
import fb.w_2;
import fb.y_2;

import io.reactivex.z_2;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public interface RetrofitService {
    @f_2
    z_2<String> get(@y_2 String str);

    @o_2
    z_2<String> post(@y_2 String str);

    @o_2
    z_2<String> post(@y_2 String str, @a_2 RequestBody requestBody);

    @p_2
    z_2<String> put(@y_2 String str);

    /**
     * Writes the PUT method through h_2 with hasBody = true so that a request body can be sent.
     */
    @h_2(method = "PUT", hasBody = true)
    z_2<String> put(@y_2 String str, @a_2 RequestBody requestBody);

    @n_2
    z_2<String> patch(@y_2 String str);

    /**
     * Same pattern as put: PATCH is given explicitly with hasBody = true so the body argument is
     * allowed.
     */
    @h_2(method = "PATCH", hasBody = true)
    z_2<String> patch(@y_2 String str, @a_2 RequestBody requestBody);

    /**
     * DELETE is declared through h_2 with hasBody = true because this overload sends a request
     * body.
     */
    @h_2(method = "DELETE", hasBody = true)
    z_2<String> delete(@y_2 String str, @a_2 RequestBody requestBody);


    /**
     * Returns a Call rather than z_2, so the caller runs it and reads the raw body.
     */
    @f_2
    @w_2
    Call<ResponseBody> downloadFile(@y_2 String str);

    @l_2
    @o_2
    z_2<String> uploadFiles(@y_2 String str, @q_2 List<MultipartBody.Part> list);

    @l_2
    @o_2
    z_2<String> uploadFiles(@y_2 String str, @r_2 Map<String, String> map, @q_2 List<MultipartBody.Part> list);


    @fb.b_2
    z_2<String> delete(@y_2 String str);


    /**
     * Returns Call<Void>, so only the response status and headers are available.
     */
    @g_2
    Call<Void> head(@y_2 String str);


    @e_2
    @o_2
    z_2<String> post(@y_2 String str, @fb.d_2 Map<String, String> map);


    @e_2
    @h_2(method = "DELETE", hasBody = true)
    z_2<String> delete(@y_2 String str, @fb.d_2 Map<String, String> map);


    @e_2
    @h_2(method = "PUT", hasBody = true)
    z_2<String> put(@y_2 String str, @fb.d_2 Map<String, String> map);


    @e_2
    @h_2(method = "PATCH", hasBody = true)
    z_2<String> patch(@y_2 String str, @fb.d_2 Map<String, String> map);


    /**
     * Unlike post, this wraps the result in Response so the caller can read status and headers.
     */
    @o_2
    z_2<Response<String>> postWithResponse(@y_2 String str, @j_2 Map<String, String> map, @a_2 RequestBody requestBody);
}
