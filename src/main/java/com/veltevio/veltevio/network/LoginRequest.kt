/*
 * Login credentials sent as SchoolApi.login's body; version code defaults to 1.
 */
package com.veltevio.veltevio.network

data class LoginRequest(
    val national_id: String,
    val password: String,
    val app_version_code: Int = 1
)
