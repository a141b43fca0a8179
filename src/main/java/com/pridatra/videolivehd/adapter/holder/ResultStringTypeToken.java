/*
 * Gson type token that carries the generic type Result<String>, used to parse the claim response.
 */
package com.pridatra.videolivehd.adapter.holder;

import com.google.gson.reflect.TypeToken;
import com.pridatra.videolivehd.models.Result;

final class ResultStringTypeToken extends TypeToken<Result<String>> {
}
