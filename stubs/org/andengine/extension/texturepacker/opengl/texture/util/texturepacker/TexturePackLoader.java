/* Replacement for AndEngine's TexturePacker extension, which no registry serves: reads a pack's XML from the assets: <texture file width height> holding
 * <textureregion id x y width height> elements. The texture file must be an asset beside it. */
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Only opens and closes the pack's image to check that it exists in this stub, unlike the
 * AndEngine extension, which also reads the image's pixels into the texture it creates.
 */
public class TexturePackLoader {

	private final TextureManager mTextureManager;

	public TexturePackLoader(final TextureManager pTextureManager) {
		this.mTextureManager = pTextureManager;
	}

	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			final Element texture = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			final String folder = pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1);
			pAssetManager.open(folder + texture.getAttribute("file")).close();
			final BitmapTextureAtlas atlas = new BitmapTextureAtlas(this.mTextureManager, number(texture, "width"), number(texture, "height"));
			final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
			final NodeList regions = texture.getElementsByTagName("textureregion");
			for (int i = 0; i < regions.getLength(); i++) {
				final Element region = (Element) regions.item(i);
				library.put(new TexturePackerTextureRegion(atlas, number(region, "id"), number(region, "x"), number(region, "y"), number(region, "width"), number(region, "height")));
			}
			return new TexturePack(atlas, library);
		} catch (final Exception e) {
			throw new TexturePackParseException(e);
		}
	}

	private static int number(final Element pElement, final String pAttribute) {
		return Integer.parseInt(pElement.getAttribute(pAttribute));
	}
}
