package de.norveza.forfamev1;

public interface FavoriteCallback {
	public void onFavoriteDecided(boolean success, String response);
}
