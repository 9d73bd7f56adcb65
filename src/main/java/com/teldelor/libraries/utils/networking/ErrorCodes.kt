package com.teldelor.libraries.utils.networking

/** Why a request gave no result. */
enum class ErrorCodes { NotFound, NoConnection, Unknown }
