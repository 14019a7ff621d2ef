package com.pellavex.dralafen.network

/**
 * The twenty-two ApiUrl entries, rsaPublicKey, pellavexApiSecret and advertisement have no defaults,
 * so every construction must pass them. The link and endpoint fields fall back to their fixed
 * strings only when the constructor omits them.
 */
data class ApiConfig(
    val `000001`: ApiUrl,
    val `000002`: ApiUrl,
    val `000003`: ApiUrl,
    val `000004`: ApiUrl,
    val `000005`: ApiUrl,
    val `000006`: ApiUrl,
    val `000007`: ApiUrl,
    val `000008`: ApiUrl,
    val `000009`: ApiUrl,
    val `000010`: ApiUrl,
    val `000011`: ApiUrl,
    val `000012`: ApiUrl,
    val `000013`: ApiUrl,
    val `000014`: ApiUrl,
    val `000015`: ApiUrl,
    val `000016`: ApiUrl,
    val `000017`: ApiUrl,
    val `000018`: ApiUrl,
    val `000019`: ApiUrl,
    val `000020`: ApiUrl,
    val `000021`: ApiUrl,
    val `000022`: ApiUrl,
    val healthyCurriculum: String = "https://www.vendor.example/jiankangfm/",
    val homePageVideo: String = "https://web.vendor.example/APP/introX1.mp4",
    val privacyAgreement: String = "https://www.vendor.example/privacy-policy",
    val serviceAgreement: String = "https://www.vendor.example/service",
    val usingCourse: String = "https://www.vendor.example/howtouse/",
    val sample: String = "https://web.vendor.example/APP/sample.pdf",
    val aliyunOssEndpoint: String = "https://oss-cn-shenzhen.aliyuncs.com",
    val rsaPublicKey: String,
    val pellavexApiSecret: String,
    val advertisement: List<Ads>
)
