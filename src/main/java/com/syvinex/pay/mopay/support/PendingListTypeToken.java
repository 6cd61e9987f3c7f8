/*
 * Gson type token that sendPendingNotifies uses to read the stored order list.
 */
package com.syvinex.pay.mopay.support;

import com.syvinex.pay.mopay.entity.PInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PendingListTypeToken extends TypeToken<List<PInfo>> {}
