package com.teldelor.demo.launch.login

/** Marks the launch screens that log the user in. */
interface LoginFragmentInterface
