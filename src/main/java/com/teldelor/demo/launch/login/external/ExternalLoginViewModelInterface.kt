/*
 * The result arrives as raw text; the host parses it.
 */
package com.teldelor.demo.launch.login.external

/** The host of the external login: takes the login's result, `{'id'=…,'token'=…,'inactive'=…,'register_success'=…}`. */
interface ExternalLoginViewModelInterface {
    fun loginSuccess(json: String)
}
