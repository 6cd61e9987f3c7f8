package com.syvinex.pay.security;

/** The helper whose connections TrustAllHostnameVerifier checks; the code asks it for nothing else. */
class NetworkHelper {
}
