/*
 * Wraps an HTTP entity whose body is gzip-compressed and exposes it decompressed. The checked
 * IOException from opening the stream is rethrown unchecked.
 */
package com.cyberio.http;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

class GzipHttpEntity extends HttpEntityWrapper
{
   public GzipHttpEntity(HttpEntity wrapped)
   {
      super(wrapped);
   }

   @Override
   public InputStream getContent() {
      try
      {
         // Each call opens a new decompressing stream over the wrapped content. GZIPInputStream
         // reads the gzip header here, so a bad header fails at this point.
         return new GZIPInputStream(wrappedEntity.getContent());
      } catch (Throwable t) {
         throw rethrow(t);
      }
   }

   // The decompressed length is not known in advance
   @Override
   public long getContentLength() 
   {
      return -1;
   }

   // Rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
   {
      throw (T) thrown;
   }

}
