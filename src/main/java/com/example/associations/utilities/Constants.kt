package com.example.associations.utilities

// H5 应用地址
const val MAIN_URL = "https://h5.api.example/"
