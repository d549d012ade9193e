/*
 * Reads an XML resource parser into a b_2.a_2 value by wrapping the parser and getting a builder
 * from c_2, then calling next() until c_2.d reports true and passing the builder's result along
 * with attrs.
 */
package app.ui.resources;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import H0.d_2;
import I0.a_2;
import I0.c_2;
import Z0.b_2;

public abstract class XmlThemeLoader {
   public static final b_2.a_2 loadTheme(Resources.Theme theme, Resources res, XmlResourceParser parser, int attrs) {
      try {
         AttributeSet attrSet = Xml.asAttributeSet(parser);
         a_2 resourceParser = new a_2(parser, 0, 2, null);
         d_2.a_2 builder = c_2.a(resourceParser, res, theme, attrSet);

         int id;
         // id starts at 0, and each c_2.g result is fed into the next call.
         for(id = 0; !c_2.d(parser); parser.next()) {
            id = c_2.g(resourceParser, res, attrSet, theme, builder, id);
         }

         return new b_2.a_2(builder.f(), attrs);
      } catch (Throwable e) {
         // Any Throwable, including the parser's checked exceptions, leaves unwrapped, because
         // rethrow itself throws.
         throw rethrow(e);
      }
   }

   // Rethrows the parser's checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
