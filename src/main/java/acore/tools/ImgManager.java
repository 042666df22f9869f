package acore.tools;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import xh.basic.tool.UtilImage;
import xh.basic.tool.UtilLog;

public class ImgManager extends UtilImage {
	/**
	 * Re-encodes a bitmap as JPEG, lowering quality step by step until the byte size in KB falls
	 * below compNum or quality reaches 3. It returns the bytes as a stream, or null for a null
	 * bitmap or on error.
	 */
	public static InputStream bitmapToInputStream(Bitmap bmp, int compNum) {
		InputStream result = null;
		try {
			int quali = 99;
			int tryCount = 1;
			while (bmp != null && quali >= 0) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				boolean compressRet = bmp.compress(Bitmap.CompressFormat.JPEG, quali, baos);
				// A failed compress is retried once at quality 99, then once more at 100.
				// compressRet stays false, so the loop ends with whatever bytes were written.
				while (!compressRet && tryCount < 2) {
					UtilLog.reportError("bitmap.compress error:" + tryCount, null);
					compressRet = bmp.compress(Bitmap.CompressFormat.JPEG, 99, baos);
					++tryCount;
					quali = 99;
				}
				if (!compressRet) {
					bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				}

				byte[] bytes = baos.toByteArray();

				// A compNum of 0 always passes this size test but is rejected by the next check,
				// so the first encoding is returned.
				if (bytes.length / 1024 >= compNum) {
					if (compNum != 0 && quali > 3 && compressRet) {
						baos.close();
						// Steps shrink as quality drops: 99 becomes 89, then 78; 10 becomes 10 -
						// 100, which is clamped to 3, the final try.
						quali = quali - 1000 / quali;// 调整改变幅度
						if (quali <= 0)
							quali = 3;
						continue;
					}
				}

				result = new ByteArrayInputStream(bytes);
				baos.close();
				break;
			}
		} catch (Exception e) {
			UtilLog.reportError("图片压缩", e);
		}
		return result;
	}
}
