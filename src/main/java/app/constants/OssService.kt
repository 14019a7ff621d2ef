/*
 * Wraps the OSS SDK as a lazily created singleton. Every download or upload builds a new OSSClient
 * from the STS credentials, endpoint and bucket in AliOSS, all sharing one client configuration,
 * and runs on Dispatchers.IO. A download reads the whole object into memory, writes it to a file
 * from FileUtils2.createFile and returns that file's Uri. An upload sends a put request and
 * returns its result; SDK errors propagate to the caller.
 */
package app.constants

import android.content.Context
import android.net.Uri
import app.storage.util.FileUtils2
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.pellavex.dralafen.network.AliOSS
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OssService private constructor() {

	/**
	 * Built once per instance and shared by every client this service creates.
	 */
	private val clientConfiguration: ClientConfiguration = createClientConfiguration()
	private fun createClientConfiguration(): ClientConfiguration {
		val conf: ClientConfiguration = ClientConfiguration()
		conf.setConnectionTimeout(15 * 1000) // 连接超时，15秒
		conf.setSocketTimeout(15 * 1000) // socket超时，15秒
		conf.setMaxConcurrentRequest(5) // 最大并发请求数，5个
		conf.setMaxErrorRetry(2) // 失败后最大重试次数，2次
		return conf
	}

	suspend fun downloadFile(
		context: Context,
		ossInfo: AliOSS,
		uriPath: String,
		filePath: String,
		progressCallback: OSSProgressCallback<GetObjectRequest>?
	): Uri? {
		return withContext(Dispatchers.IO) {
            val credentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider(
                ossInfo.accessKeyId,
                ossInfo.accessKeySecret,
                ossInfo.securityToken
            )
            // The scheme is prepended here, so endPoint is expected to be a bare host.
            val oss: OSSClient = OSSClient(
                context, "https://" + ossInfo.endPoint,
                credentialProvider, clientConfiguration
            )
            val request: GetObjectRequest = GetObjectRequest(ossInfo.bucketName, uriPath)
			if (progressCallback != null) {
				request.setProgressListener(progressCallback)
			}
			val result: GetObjectResult = oss.getObject(request)
			// The buffer is sized from the reported content length.
			val size: Int = result.getContentLength().toInt()
			val contents: ByteArray = ByteArray(size)
			var readSize: Int = 0
			// A read may return fewer bytes than requested, so the loop continues until the buffer
			// is full; for example, reads of 6 and then 4 bytes fill a 10-byte object. An early
			// end throws, and use closes the stream either way.
			result.getObjectContent().use { objectContent ->
				while (readSize < size) {
					val count: Int = objectContent.read(contents, readSize, size - readSize)
					if (count < 0) throw EOFException()
					readSize += count
				}
			}
			val outputFile: File? = FileUtils2.createFile(context, filePath, uriPath)
			// A failed write removes the partial file, which would pass for a stored copy, and is
			// thrown like a failed download.
			try {
				val outStream: FileOutputStream = FileOutputStream(outputFile)
				outStream.use { it.write(contents) }
			} catch (e: Exception) {
				e.printStackTrace()
				outputFile?.delete()
				throw e
			}
            // Produces a file scheme Uri pointing at the written copy.
            val uri: Uri? = Uri.fromFile(outputFile)
			uri
		}
	}

	suspend fun uploadFile(
		context: Context,
		ossInfo: AliOSS?,
		uriPath: String,
		filePath: String
	): PutObjectResult? {
		return withContext(Dispatchers.IO) {
            val credentialProvider: OSSCredentialProvider = OSSStsTokenCredentialProvider(
                ossInfo?.accessKeyId,
                ossInfo?.accessKeySecret,
                ossInfo?.securityToken
            )
            val oss: OSSClient = OSSClient(
                context, "https://" + ossInfo?.endPoint,
                credentialProvider, clientConfiguration
            )
            val put = PutObjectRequest(ossInfo?.bucketName, filePath, uriPath)
            // The call blocks until the upload finishes, which is why it runs inside the IO
            // context.
            oss.putObject(put)
		}
	}

	companion object {
		/**
		 * Kotlin's default lazy mode is synchronized, so concurrent first calls still create only
		 * one instance.
		 */
		private val instance: Lazy<OssService> = lazy { OssService() }

		fun getInstance(): OssService {
			return instance.value
		}
	}
}
